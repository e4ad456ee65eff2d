/*
 * Acts as a single-argument function object whose behavior is picked by index: it looks up a
 * view's parent as a View, or its ViewModelStoreOwner tag.
 */
package unnamed

import android.view.View
import android.view.ViewParent

import androidx.lifecycle.ViewModelStoreOwner
import com.kyawminaung3d.R

import kotlin.jvm.internal.Lambda

class ViewTreeLookup2(
    arity: Int,
    @JvmField val index: Int
) : Lambda<Any?>(arity), Function1<Any?, Any?> {
    override fun invoke(
        p1: Any?
    ): Any? {
        // Non-View parents and tags of another type give null. Any index other than 0 or 1 returns
        // Unit.
        return when (index) {
            0 -> {
                val parent: ViewParent? = (p1 as View).parent
                parent as? View
            }
            1 -> {
                val tag = (p1 as View).getTag(R.id.view_tree_view_model_store_owner)
                tag as? ViewModelStoreOwner
            }
            else -> Unit
        }
    }

    companion object {
        @JvmField
        val PARENT_VIEW = ViewTreeLookup2(1, 0)
        @JvmField
        val VIEW_MODEL_STORE_OWNER = ViewTreeLookup2(1, 1)
        @JvmField
        val STRING_NO_OP = ViewTreeLookup2(1, 2)
    }
}
