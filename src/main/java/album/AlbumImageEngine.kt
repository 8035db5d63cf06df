package album

import com.huantansheng.easyphotos.engine.ImageEngine

/** The album's image loader, one for the app. */
class AlbumImageEngine private constructor() : ImageEngine {
    companion object {
        private val instance = AlbumImageEngine()

        @JvmStatic
        fun getInstance() = instance
    }
}
