/*
 * A Room DAO for the user table: insert, look up one row by login_state, or empty the table.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.solsanix.hsinghaipiano.db.entity.UserEntity

@Dao
interface UserDao {
    /**
     * A row with the same primary key is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(user: UserEntity)

    /**
     * With no ORDER BY, which matching row is returned is not fixed.
     */
    @Query("SELECT * FROM user WHERE login_state = :loginState LIMIT 1")
    fun loadUserByState(loginState: Int): UserEntity?

    @Query("DELETE FROM user")
    fun deleteAll()
}
