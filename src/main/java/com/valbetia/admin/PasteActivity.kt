/*
 * Paste screen for text typed or pasted into etPasteArea for one commission, named by the
 * commissionId extra. Without that extra, a toast is shown and the activity finishes. The header
 * title and break limit come from CommissionActivity.commissionCache. Edits go to textWatcher.
 * Cancel, paste and submit are PasteActivityClickListener cases 0, 1 and 2, and a guide button
 * opens CopyGuideActivity. The handler and recountTotalsRunnable are held as fields so the same
 * runnable can be posted or removed.
 */
package com.valbetia.admin

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.kyawminaung3d.R
import com.valbetia.admin.guide.CopyGuideActivity
import unnamed.MultiTextWatcher
import unnamed.PasteActivityClickListener
import unnamed.TaskRunnable

class PasteActivity : AppCompatActivity() {

    lateinit var tvHeaderTitle: TextView
    lateinit var etPasteArea: EditText
    lateinit var tvLastTotal: TextView
    lateinit var tvGrandTotal: TextView
    lateinit var btnCancel: Button
    lateinit var btnPaste: Button
    lateinit var btnSubmit: Button

    /**
     * Null only until onCreate reads the extra; the early return stops the rest of setup from
     * running with null.
     */
    var commissionId: String? = null
    var breakLimit: Int = 0

    /**
     * Created together with the activity, before any view exists, and attached only after
     * etPasteArea is bound.
     */
    val textWatcher = MultiTextWatcher(this, 1)

    /**
     * Bound to the main looper, so runnables posted through it run on the UI thread, where views
     * may be touched.
     */
    val handler = Handler(Looper.getMainLooper())
    val recountTotalsRunnable = TaskRunnable(this, 11)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_paste)

        commissionId = intent.getStringExtra("commissionId")
        if (commissionId == null) {
            Toast.makeText(
                this,
                "Error: Commission ID not found.",
                Toast.LENGTH_SHORT
            ).show()
            finish()
            return
        }

        etPasteArea   = findViewById(R.id.etPasteArea)
        tvLastTotal   = findViewById(R.id.tvLastTotal)
        tvGrandTotal  = findViewById(R.id.tvGrandTotal)
        tvHeaderTitle = findViewById(R.id.tvTitle)
        btnCancel     = findViewById(R.id.btnCancel)
        btnPaste      = findViewById(R.id.btnPaste)
        btnSubmit     = findViewById(R.id.btnSubmit)

        val commission = CommissionActivity.commissionCache.find { it.commissionId == commissionId }
        tvHeaderTitle.text = commission?.name ?: ""
        // A missing commission, a missing break limit or a non-numeric one all give 0.
        breakLimit         = commission?.breakLimit?.toIntOrNull() ?: 0

        etPasteArea.addTextChangedListener(textWatcher)

        btnCancel.setOnClickListener(PasteActivityClickListener(this, 0))

        btnPaste.setOnClickListener(PasteActivityClickListener(this, 1))

        btnSubmit.setOnClickListener(PasteActivityClickListener(this, 2))

        findViewById<Button>(R.id.btnCopyGuide).setOnClickListener {
            startActivity(Intent(this, CopyGuideActivity::class.java))
        }
    }
}
