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
// widget internals and use the widgets' private members. These declarations reach them by their
// real names.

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
val MaterialDatePicker<*>.confirmButton: Button
    get() = declaredField(MaterialDatePicker::class.java, "confirmButton").get(this) as Button

/** getDateSelector() */
fun MaterialDatePicker<*>.getDateSelector(): DateSelector<*> =
    declaredMethod(MaterialDatePicker::class.java, "getDateSelector").invoke(this) as DateSelector<*>

/** headerToggleButton */
val MaterialDatePicker<*>.headerToggleButton: CheckableImageButton
    get() = declaredField(MaterialDatePicker::class.java, "headerToggleButton").get(this) as CheckableImageButton

/** inputMode */
var MaterialDatePicker<*>.inputModeField: Int
    get() = declaredField(MaterialDatePicker::class.java, "inputMode").getInt(this)
    set(value) = declaredField(MaterialDatePicker::class.java, "inputMode").setInt(this, value)

/** updateToggleContentDescription(toggle) */
fun MaterialDatePicker<*>.updateToggleContentDescription(toggle: CheckableImageButton) {
    declaredMethod(MaterialDatePicker::class.java, "updateToggleContentDescription", CheckableImageButton::class.java)
        .invoke(this, toggle)
}

/** startPickerFragment() */
fun MaterialDatePicker<*>.startPickerFragment() {
    declaredMethod(MaterialDatePicker::class.java, "startPickerFragment").invoke(this)
}

// AppCompat SearchView's query watcher (MultiTextWatcher kind 2).

/** mUserQuery */
var SearchView.mUserQuery: CharSequence?
    get() = declaredField(SearchView::class.java, "mUserQuery").get(this) as CharSequence?
    set(value) = declaredField(SearchView::class.java, "mUserQuery").set(this, value)

/** mSearchSrcTextView */
val SearchView.mSearchSrcTextView: EditText
    get() = findViewById(androidx.appcompat.R.id.search_src_text)

/** mGoButton */
val SearchView.mGoButton: ImageView
    get() = findViewById(androidx.appcompat.R.id.search_go_btn)

/** updateSubmitButton(hasText) */
fun SearchView.updateSubmitButton(hasText: Boolean) {
    declaredMethod(SearchView::class.java, "updateSubmitButton", Boolean::class.javaPrimitiveType!!).invoke(this, hasText)
}

/** mVoiceButtonEnabled */
val SearchView.mVoiceButtonEnabled: Boolean
    get() = declaredField(SearchView::class.java, "mVoiceButtonEnabled").getBoolean(this)

/** updateCloseButton() */
fun SearchView.updateCloseButton() {
    declaredMethod(SearchView::class.java, "updateCloseButton").invoke(this)
}

/** updateSubmitArea() */
fun SearchView.updateSubmitArea() {
    declaredMethod(SearchView::class.java, "updateSubmitArea").invoke(this)
}

// Material SearchView's clear button (MultiTextWatcher kind 3).

/** clearButton */
val com.google.android.material.search.SearchView.clearButton: View
    get() = findViewById(com.google.android.material.R.id.open_search_view_clear_button)

// Material TextInputLayout's watcher of its EditText (MultiTextWatcher's last kind).

/** updateLabelState(animate, force) */
fun TextInputLayout.updateLabelState(animate: Boolean, force: Boolean) {
    declaredMethod(
        TextInputLayout::class.java, "updateLabelState", Boolean::class.javaPrimitiveType!!, Boolean::class.javaPrimitiveType!!
    ).invoke(this, animate, force)
}

/** restoringSavedState */
val TextInputLayout.restoringSavedState: Boolean
    get() = declaredField(TextInputLayout::class.java, "restoringSavedState").getBoolean(this)

/** updateCounter(text) */
fun TextInputLayout.updateCounter(text: Editable?) {
    declaredMethod(TextInputLayout::class.java, "updateCounter", Editable::class.java).invoke(this, text)
}

/** placeholderEnabled */
val TextInputLayout.placeholderEnabled: Boolean
    get() = declaredField(TextInputLayout::class.java, "placeholderEnabled").getBoolean(this)

/** updatePlaceholderText(text) */
fun TextInputLayout.updatePlaceholderText(text: Editable?) {
    declaredMethod(TextInputLayout::class.java, "updatePlaceholderText", Editable::class.java).invoke(this, text)
}
