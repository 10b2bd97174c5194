/*
 * Builds CreationExtras whose map is seeded with the given extras' entries, and is empty by
 * default.
 */
package app.viewmodel

import androidx.lifecycle.viewmodel.CreationExtras

class MutableCreationExtras(
    initialExtras: CreationExtras = CreationExtras.Empty
) : CreationExtras()  {
    init {
        map.putAll(initialExtras.map)
    }
}
