package database

import com.solsanix.hsinghaipiano.db.AppDatabase
import com.solsanix.hsinghaipiano.db.entity.UserEntity
import com.solsanix.hsinghaipiano.pojo.UserBean
import com.solsanix.hsinghaipiano.pojo.parseUserInfo

/**
 * The signed-in user: the one row of the user table with login_state 1, kept in memory once read. Reads and
 * writes of the table happen off the main thread.
 */
object UserCache {
    private const val SIGNED_IN = 1
    private val dao get() = AppDatabase.instance.userDao()

    @Volatile
    private var loaded = false

    @Volatile
    private var user: UserBean? = null

    @JvmStatic
    fun getUser(): UserBean? = if (loaded) user else getUserByState(SIGNED_IN)

    /** The stored user whose login_state is [loginState]. */
    @Synchronized
    fun getUserByState(loginState: Int): UserBean? {
        val bean = dao.loadUserByState(loginState)?.parseUserInfo()
        if (loginState == SIGNED_IN) {
            user = bean
            loaded = true
        }
        return bean
    }

    /** Stores [bean] as the only, signed-in user; null signs out. */
    @Synchronized
    fun save(bean: UserBean?) {
        if (bean == null) return clear()
        dao.deleteAll()
        dao.insert(UserEntity.createEntity(bean, SIGNED_IN))
        user = bean
        loaded = true
    }

    @Synchronized
    fun clear() {
        dao.deleteAll()
        user = null
        loaded = true
    }
}
