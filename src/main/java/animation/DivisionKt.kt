/*
 * Divides Ints to one decimal place, rounding half down, so 1 divided by 4 gives 0.2.
 */
package animation

import java.math.BigDecimal

fun Int.divideScaled(divisor: Int): BigDecimal {
    return BigDecimal(this).divide(BigDecimal(divisor), 1, BigDecimal.ROUND_HALF_DOWN)
}
