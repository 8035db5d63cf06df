// Stand-in for EasyPhotos' ImageEngine (library not served): the album's image loader; the system picker used here draws its own.
package com.huantansheng.easyphotos.engine

interface ImageEngine
