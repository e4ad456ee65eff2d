package unnamed

import android.text.Editable
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import com.google.android.material.datepicker.DateSelector
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import java.lang.reflect.Field
import java.lang.reflect.Method

// The library kinds of CardClickListener and MultiTextWatcher are copies of AppCompat / Material
// widget internals and name the widgets' members by obfuscated names. These declarations stand for
// them: the public API where the member has one, else the private member itself, by its real name.

/** A Material text field end-icon delegate that clears its field (CardClickListener kind 2). */
interface InputFieldController {
    val inputField: EditText?
    fun resetState()
}

/** A Material text field end-icon delegate that shows or hides a password (CardClickListener kind 9). */
interface PasswordFieldHolder {
    val passwordView: EditText?
    fun refresh()
}

private fun declaredField(owner: Class<*>, name: String): Field =
    owner.getDeclaredField(name).apply { isAccessible = true }

private fun declaredMethod(owner: Class<*>, name: String, vararg parameterTypes: Class<*>): Method =
    owner.getDeclaredMethod(name, *parameterTypes).apply { isAccessible = true }

// MaterialDatePicker's header toggle between calendar and text input (CardClickListener kind 7).

/** confirmButton */
val MaterialDatePicker<*>.D0: Button
    get() = declaredField(MaterialDatePicker::class.java, "confirmButton").get(this) as Button

/** getDateSelector() */
fun MaterialDatePicker<*>.F(): DateSelector<*> =
    declaredMethod(MaterialDatePicker::class.java, "getDateSelector").invoke(this) as DateSelector<*>

/** isSelectionComplete() */
fun DateSelector<*>.g(): Boolean = isSelectionComplete

/** headerToggleButton */
val MaterialDatePicker<*>.B0: CheckableImageButton
    get() = declaredField(MaterialDatePicker::class.java, "headerToggleButton").get(this) as CheckableImageButton

/** inputMode */
var MaterialDatePicker<*>.u0: Int
    get() = declaredField(MaterialDatePicker::class.java, "inputMode").getInt(this)
    set(value) = declaredField(MaterialDatePicker::class.java, "inputMode").setInt(this, value)

/** updateToggleContentDescription(toggle) */
fun MaterialDatePicker<*>.J(toggle: CheckableImageButton) {
    declaredMethod(MaterialDatePicker::class.java, "updateToggleContentDescription", CheckableImageButton::class.java)
        .invoke(this, toggle)
}

/** startPickerFragment() */
fun MaterialDatePicker<*>.I() {
    declaredMethod(MaterialDatePicker::class.java, "startPickerFragment").invoke(this)
}

// AppCompat SearchView's query watcher (MultiTextWatcher kind 2).

/** mUserQuery */
var SearchView.W: CharSequence?
    get() = declaredField(SearchView::class.java, "mUserQuery").get(this) as CharSequence?
    set(value) = declaredField(SearchView::class.java, "mUserQuery").set(this, value)

/** mSearchSrcTextView */
val SearchView.q: EditText
    get() = findViewById(androidx.appcompat.R.id.search_src_text)

/** mGoButton */
val SearchView.v: ImageView
    get() = findViewById(androidx.appcompat.R.id.search_go_btn)

/** updateSubmitButton(hasText) */
fun SearchView.v(hasText: Boolean) {
    declaredMethod(SearchView::class.java, "updateSubmitButton", Boolean::class.javaPrimitiveType!!).invoke(this, hasText)
}

/** mVoiceButtonEnabled */
val SearchView.V: Boolean
    get() = declaredField(SearchView::class.java, "mVoiceButtonEnabled").getBoolean(this)

/** mIconified */
val SearchView.O: Boolean
    get() = isIconified

/** updateCloseButton() */
fun SearchView.r() {
    declaredMethod(SearchView::class.java, "updateCloseButton").invoke(this)
}

/** updateSubmitArea() */
fun SearchView.u() {
    declaredMethod(SearchView::class.java, "updateSubmitArea").invoke(this)
}

// Material SearchView's clear button (MultiTextWatcher kind 3).

/** clearButton */
val com.google.android.material.search.SearchView.l: View
    get() = findViewById(com.google.android.material.R.id.open_search_view_clear_button)

// Material TextInputLayout's watcher of its EditText (MultiTextWatcher's last kind).

/** updateLabelState(animate, force) */
fun TextInputLayout.u(animate: Boolean, force: Boolean) {
    declaredMethod(
        TextInputLayout::class.java, "updateLabelState", Boolean::class.javaPrimitiveType!!, Boolean::class.javaPrimitiveType!!
    ).invoke(this, animate, force)
}

/** restoringSavedState */
val TextInputLayout.A0: Boolean
    get() = declaredField(TextInputLayout::class.java, "restoringSavedState").getBoolean(this)

/** counterEnabled */
val TextInputLayout.l: Boolean
    get() = isCounterEnabled

/** updateCounter(text) */
fun TextInputLayout.n(text: Editable?) {
    declaredMethod(TextInputLayout::class.java, "updateCounter", Editable::class.java).invoke(this, text)
}

/** placeholderEnabled */
val TextInputLayout.t: Boolean
    get() = declaredField(TextInputLayout::class.java, "placeholderEnabled").getBoolean(this)

/** updatePlaceholderText(text) */
fun TextInputLayout.v(text: Editable?) {
    declaredMethod(TextInputLayout::class.java, "updatePlaceholderText", Editable::class.java).invoke(this, text)
}
