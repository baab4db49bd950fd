/*
 * Records the tapped tag as the selection that the filter's Apply button reads.
 */
package app.booking

import app.callback.ResultCallback
import com.selmevik.component.view.CustomTagView

class TagSelectListener(private val tagView: CustomTagView) : ResultCallback {
    override fun onResult(isVisible: Boolean, pos: Int) {
        tagView.defaultSelectPosition = pos
    }
}
