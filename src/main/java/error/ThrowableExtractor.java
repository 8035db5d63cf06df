/*
 * Returns the throwable the given repository reports through getThrowable; a null repository
 * throws NullPointerException.
 */
package error;

public final class ThrowableExtractor {
    public static Throwable extractThrowable(BaseRepository baseRepository) {
        return baseRepository.getThrowable();
    }
}
