/*
 * Function object returning the given view parent's own parent, which may be null.
 */
package unnamed

import android.view.ViewParent

object ParentGetterReference : (ViewParent) -> ViewParent? {
    override fun invoke(viewParent: ViewParent): ViewParent? {
        return viewParent.parent
    }
}
