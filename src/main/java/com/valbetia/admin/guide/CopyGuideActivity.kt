/*
 * Shows a screen with a back button and a tabbed, swipeable pager whose content comes from two
 * long literal texts. In onCreate each text goes through the local parsePatterns function, which
 * cuts it at separator lines of five or more '=' characters and turns each non-blank piece into a
 * PatternItem carrying the piece and a header flag. The two resulting lists go to
 * PatternPagerAdapter together with the activity, and TabLayoutMediator then links the TabLayout
 * to the ViewPager2. Order matters: the layout must be inflated before views are looked up, and
 * the adapter must be set before the mediator is attached.
 */
package com.valbetia.admin.guide

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.kyawminaung3d.R
import unnamed.PatternPagerAdapter
import unnamed.TabTextStrategy

/**
 * Activity with no fields; every view reference and parsed list is a local of onCreate, so each
 * call to onCreate parses both texts again and builds a new adapter.
 */
class CopyGuideActivity : AppCompatActivity() {

    /**
     * Runs all setup in one pass: inflate the layout, wire the back button, parse both texts, then
     * bind the pager and tabs. savedInstanceState is only forwarded to the superclass and nothing
     * here reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the findViewById calls below, because they look up views in the layout
        // inflated here; without it they would find nothing and the calls made on their results
        // would fail at runtime.
        setContentView(R.layout.activity_copy_guide)

        // The back icon closes this activity with finish(), returning to the screen beneath it in
        // the back stack; no result is set.
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }

        // Both views are used only at the end, where the pager receives the adapter and the
        // mediator ties the tabs to it.
        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        val viewPager = findViewById<ViewPager2>(R.id.viewPager)

        // Source text for the first list, read only by parsePatterns below. Its layout matters to
        // the parser: lines of five or more '=' split it into blocks, and shorter '=' runs stay
        // inside a block as ordinary text. Whether a block is flagged as a header depends only on
        // its first non-blank line. Removing or shortening a separator merges two blocks and
        // changes how many items the adapter receives.
        val firstPatternText = "\u1012\u1032\u1037 \u1000\u1031\u102c\u103a\u1015\u102e \u1015\u102f\u1036\u1005\u1036\u1019\u103b\u102c\u1038 \n\n12=1000\n12-1000\n12.1000\n12*1000\n12 1000\n12\u1012\u1032\u10371000\n\n=====================\n\n\n\u1012\u1032\u1037 \u1021\u1010\u103d\u1032\u101c\u102d\u102f\u1000\u103a \u1015\u102f\u1036\u1005\u1036\u1019\u103b\u102c\u1038\n\n\n12=34=56=78=500\n12=34=56=78-500\n12=34=56=78.500\n12=34=56=78*500\n12=34=56=78\u1012\u1032\u1037500\n12=34=56=78 500\n\n\n12/34/56/78=500\n12/34/56/78-500\n12/34/56/78.500\n12/34/56/78*500\n12/34/56/78\u1012\u1032\u1037500\n12/34/56/78 500\n\n\n\n12-34-56-78=500\n12-34-56-78-500\n12-34-56-78.500\n12-34-56-78*500\n12-34-56-78\u1012\u1032\u1037500\n12-34-56-78 500\n\n\n\n12*34*56*78=500\n12*34*56*78-500\n12*34*56*78.500\n12*34*56*78*500\n12*34*56*78\u1012\u1032\u1037500\n12*34*56*78 500\n\n\n\n12,34,56,78=500\n12,34,56,78-500\n12,34,56,78.500\n12,34,56,78*500\n12,34,56,78\u1012\u1032\u1037500\n12,34,56,78 500\n\n\n\n12.34.56.78=500\n12.34.56.78-500\n12.34.56.78.500\n12.34.56.78*500\n12.34.56.78\u1012\u1032\u1037500\n12.34.56.78 500\n\n\n12=34=56=78=R500\n12=34=56=78-R500\n12=34=56=78.R500\n12=34=56=78R500\n12=34=56=78 R500\n\n==============================\n\nR \u1021\u1010\u103d\u1032\u101c\u102d\u102f\u1000\u103a \u1015\u102f\u1036\u1005\u1036\u1019\u103b\u102c\u1038\n\n12/34/56/78=R500\n12/34/56/78-R500\n12/34/56/78.R500\n12/34/56/78R500\n12/34/56/78 R500\n\n\n12-34-56-78=R500\n12-34-56-78-R500\n12-34-56-78.R500\n12-34-56-78*R500\n12-34-56-78R500\n12-34-56-78 R500\n\n\n12*34*56*78=R500\n12*34*56*78-R500\n12*34*56*78.R500\n12*34*56*78*R500\n12*34*56*78R500\n12*34*56*78 R500\n\n\n12,34,56,78=R500\n12,34,56,78-R500\n12,34,56,78.R500\n12,34,56,78*R500\n12,34,56,78R500\n12,34,56,78 R500\n\n\n12.34.56.78=R500\n12.34.56.78-R500\n12.34.56.78.R500\n12.34.56.78*R500\n12.34.56.78R500\n12.34.56.78 R500\n\n==================================\n\n\u1021\u1015\u103c\u1014\u103a R \u1021\u1010\u103d\u1032\u101c\u102d\u102f\u1000\u103a \u1015\u102f\u1036\u1005\u1036\u1019\u103b\u102c\u1038\n\n12=34=56=78=500R1000\n12/34/56/78=500R1000\n12-34-56-78-500R1000\n12.34.56.78.500R1000\n12,34,56,78=500R1000\n12*34*56*78=500R1000\n\n\n12=34=56=78=500R1000\n12=34=56=78-500R1000\n12=34=56=78.500R1000\n12=34=56=78=500R1000\n12=34=56=78 500R1000\n\n\n12/34/56/78=500R1000\n12/34/56/78-500R1000\n12/34/56/78.500R1000\n12/34/56/78=500R1000\n12/34/56/78=500R1000\n\n\n\n12-34-56-78=500R1000\n12-34-56-78-500R1000\n12-34-56-78.500R1000\n12-34-56-78*500R1000\n12-34-56-78-500R1000\n12-34-56-78 500R1000\n\n\n12*34*56*78=500R1000\n12*34*56*78-500R1000\n12*34*56*78.500R1000\n12*34*56*78*500R1000\n12*34*56*78=500R1000\n12*34*56*78 500R1000\n\n\n12,34,56,78=500R1000\n12,34,56,78-500R1000\n12,34,56,78.500R1000\n12,34,56,78*500R1000\n12,34,56,78=500R1000\n12,34,56,78 500R1000\n\n\n12.34.56.78=500R1000\n12.34.56.78-500R1000\n12.34.56.78.500R1000\n12.34.56.78*500R1000\n12.34.56.78=500R1000\n12.34.56.78 500R1000\n\n12=34=56=78=500R1000\n12/34/56/78=500R1000\n12-34-56-78-500R1000\n12.34.56.78.500R1000\n12,34,56,78=500R1000\n12*34*56*78=500R1000\n\n============================\n\n\n\u1015\u102b\u101d\u102b  5000 \n\u1015\u102b\u101d\u102b =5000\n\u1015\u102b\u101d\u102b -5000\n\u1015\u102b\u101d\u102b \u1045\u1040\u1040\u1040\nP5000\np-5000\np=5000\n\n=============================\n\n\n\u1014\u1000\u1039\u1001\u1010\u103a 5000 \n\u1014\u1000\u1039\u1001\u1010\u103a=5000\n\u1014\u1000\u1039\u1001\u1010\u103a.5000\n\u1014\u1000\u1039\u1001\u1010\u103a-5000\n\u1014\u1000\u1039\u1001\u1010\u103a \u1045\u1040\u1040\u1040\n\u1014\u1000\u103a\u1001\u1010\u103a=\u1045\u1040\u1040\u1040\n\u1014\u1010\u103a\u1001\u1000\u103a-5000\nN5000\nN-5000\nN=5000\n\n===============================\n\n\u100a\u102e \u1045\u1040\u1040\u1040 \n\u100a\u102e-\u1045\u1040\u1040\u1040\n\u100a\u102e=5000\n\u100a\u102e\u1045\u1040\u1040\u1040\n\u100a\u102e=\u1045\u1040\u1040\u1040\n\u100a\u102e.5000\n\u100a\u102e 5000\n\n=============================================\n\n\u1000\u102d\u102f-\u1045\u1040\u1040\u1040 \n\u1000\u102d\u102f.\u1045\u1040\u1040\u1040\n\u1000\u102d\u102f=\u1045\u1040\u1040\u1040\n\u1000\u102d\u102f \u1045\u1040\u1040\u1040\n\u1000\u102d\u102f 5000\n\u1000\u102d\u102f5000\n\n===========================\n\u100a\u102e\u1000\u102d\u102f \u1045\u1040\u1040\u1040 \n\u100a\u102e\u1000\u102d\u102f\u1045\u1040\u1040\u1040\n\u100a\u102e\u1000\u102d\u102f5000\n\u100a\u102e\u1000\u102d\u102f-\u1045\u1040\u1040\u1040\n\u100a\u102e\u1000\u102d\u102f=\u1045\u1040\u1040\u1040\n\u100a\u102e\u1000\u102d\u102f.5000\n\n======================\n\n\u1021\u1015\u1030\u1038\u1005\u102f\u1036 \u1045\u1040\u1040\u1040 \n\u1021\u1015\u1030\u1038\u1005\u102f\u1036-\u1045\u1040\u1040\u1040\n\u1021\u1015\u1030\u1038\u1005\u102f\u1036=\u1045\u1040\u1040\u1040\n\u1021\u1015\u1030\u1038\u1005\u102f\u1036.\u1045\u1040\u1040\u1040\n\u1021\u1015\u1030\u1038\u1005\u102f\u1036 5000\n\u1015\u1030\u1038\u1005\u102f\u1036 \u1045\u1040\u1040\u1040\n\u1015\u1030\u1038\u1005\u102f\u1036-\u1045\u1040\u1040\u1040\n\u1015\u1030\u1038\u1005\u102f\u1036=\u1045\u1040\u1040\u1040\n\u1015\u1030\u1038\u1005\u102f\u1036.\u1045\u1040\u1040\u1040\n\u1015\u1030\u1038\u1005\u102f\u1036 5000\n\n===========================\n\u1005\u102f\u1036\u1015\u1030\u1038 \u1045\u1040\u1040\u1040  \n\u1005\u102f\u1036\u1015\u1030\u1038-\u1045\u1040\u1040\u1040\n\u1005\u102f\u1036\u1015\u1030\u1038=\u1045\u1040\u1040\u1040\n\u1005\u102f\u1036\u1015\u1030\u1038.\u1045\u1040\u1040\u1040\n\u1005\u102f\u1036\u1015\u1030\u1038 5000\n\n=================================\n\u1019\u1015\u1030\u1038 \u1045\u1040\u1040\u1040  \n\u1019\u1015\u1030\u1038-\u1045\u1040\u1040\u1040\n\u1019\u1015\u1030\u1038=\u1045\u1040\u1040\u1040\n\u1019\u1015\u1030\u1038.\u1045\u1040\u1040\u1040\n\u1019\u1015\u1030\u1038 5000\n================================\n\u1005\u102f\u1036\u1005\u102f\u1036 \u1045\u1040\u1040\u1040 \n\u1005\u102f\u1036\u1005\u102f\u1036-\u1045\u1040\u1040\u1040\n\u1005\u102f\u1036\u1005\u102f\u1036.\u1045\u1040\u1040\u1040\n\u1005\u102f\u1036\u1005\u102f\u1036=\u1045\u1040\u1040\u1040\n\u1005\u102f\u1036\u1005\u102f\u1036 5000\n=================================\n\u1019\u1019 \u1045\u1040\u1040\u1040 \n\u1019\u1019-\u1045\u1040\u1040\u1040\n\u1019\u1019.\u1045\u1040\u1040\u1040\n\u1019\u1019=\u1045\u1040\u1040\u1040\n\u1019\u1019 5000\n\n======================================\n\u1005\u102f\u1036\u1019 \u1045\u1040\u1040\u1040 \n\u1005\u102f\u1036\u1019-\u1045\u1040\u1040\u1040\n\u1005\u102f\u1036\u1019.\u1045\u1040\u1040\u1040\n\u1005\u102f\u1036\u1019=\u1045\u1040\u1040\u1040\n\u1005\u102f\u1036\u1019 5000\n================================================\n\u1019\u1005\u102f\u1036  \u1045\u1040\u1040\u1040 \n\u1019\u1005\u102f\u1036-\u1045\u1040\u1040\u1040\n\u1019\u1005\u102f\u1036.\u1045\u1040\u1040\u1040\n\u1019\u1005\u102f\u1036=\u1045\u1040\u1040\u1040\n\u1019\u1005\u102f\u1036 5000\n\n===============================\n2\u1011\u102d\u1015\u103a5000 \n2\u1014\u1031\u102c\u1000\u103a5000 \n\n=========================\n2\u1005\u102f\u1036\u101b\u103e\u1031\u1037\u1000\u1015\u103a5000 \n2\u1005\u102f\u1036\u1014\u1031\u102c\u1000\u103a\u1000\u1015\u103a5000\n2\u1005\u102f\u1036\u101b\u103e\u1031\u1037\u1014\u1031\u102c\u1000\u103a5000\n===========================\n2\u1019\u101b\u103e\u1031\u1037\u1000\u1015\u103a5000 \n2\u1019\u1014\u1031\u102c\u1000\u103a\u1000\u1015\u103a5000\n2\u1019\u101b\u103e\u1031\u1037\u1014\u1031\u102c\u1000\u103a5000\n===================================\n\n\n5\u1015\u102b5000 \n5\u1015\u102b=5000\n5\u1021\u1015\u102b-5000\n5\u1021\u1015\u102b.5000\n5P5000\n5P.5000\n5P-5000\n============================\n\n7\u1018\u101b\u102d\u1010\u103a5000\n7BK5000\n7b5000\n7\u1018\u101b\u102d\u1010\u103a=5000\n7BK.5000\n7b-5000\n======================================\n12345\u1021\u1000\u1015\u103a67890=5000 \n12345\u1000\u1015\u103a67890-5000\n12345\u1000\u1015\u103a67890.5000\n12345/67890-5000\n======================================\n1234567\u1001\u103d\u10315000 \n1234567\u1001\u103d\u1031=5000\n1234567\u1001\u103d\u1031\u1015\u1030\u10385000  \n1234567\u1001\u103d\u1031\u1015\u1030\u1038-5000\n1234567\u1001\u1015\u1030\u10385000\n1234567\u1001\u1015\u1030\u1038.5000\n===========================================\n\u1012\u1032\u1037 \u1021\u1011\u1000\u103a\u1021\u1031\u102c\u1000\u103a\u1000\u1031\u102c\u103a\u1015\u102e\u1015\u102f\u1036\u1005\u1036\n\n12\n34\n56\n78=5000\n\n==================================================\nR \u1021\u1011\u1000\u103a\u1021\u1031\u102c\u1000\u103a\u1000\u1031\u102c\u103a\u1015\u102e\u1015\u102f\u1036\u1005\u1036\n\n12\n34\n56\n78R5000"

        // Source text for the second list, parsed by the same rules as the first. A block whose
        // first non-blank line holds any character outside the Myanmar range and whitespace is not
        // a header. Editing only that first line can therefore flip the block's flag.
        val secondPatternText = "\u1004\u103d\u1031\u1015\u1019\u102c\u100f\u1000\u102d\u102f \u1019\u103c\u1014\u103a\u1019\u102c\u101c\u102d\u102f\u1011\u100a\u1037\u103a\u1019\u101b\u1015\u102b \n\n\u274e \u1011\u100a\u1037\u103a\u1019\u101b\u101e\u1031\u102c \u1015\u102f\u1036\u1005\u1036\n\n\u1041 \u1011\u1031\u102c\u1004\u103a\n\u1014\u103e\u1005\u103a\u1011\u1031\u102c\u1004\u103a\n\u1041\u101e\u102d\u1014\u103a\u1038\n\u1014\u103e\u1005\u103a\u101e\u102d\u1014\u103a\u1038 \n\n\u2705 \u1011\u100a\u1037\u103a\u104d \u101b\u101e\u1031\u102c\u1015\u102f\u1036\u1005\u1036\n\n\u1041\u1040\u1040\u1040\n\u1042\u1040\u1040\u1040\n\u1041\u1040\u1040\u1040\u1040\u1040\n\u1042\u1040\u1040\u1040\u1040\u1040\n\n========================\n\nR \u1011\u100a\u1037\u103a\u1010\u1032\u1037\u1021\u1001\u102b \u101c\u1000\u103a\u1019\u1001\u1036\u1014\u102d\u102f\u1004\u103a\u101e\u1031\u102c symbols\n \n\u274e \u1011\u100a\u1037\u103a\u104d \u1019\u101b\u101e\u1031\u102c\u1015\u102f\u1036\u1005\u1036 \n\n23\u00ae5000\n34@5000\n56=1000\u00ae2000\n\n\u2705 \u1011\u100a\u1037\u103a\u104d \u101b\u101e\u1031\u102c\u1015\u102f\u1036\u1005\u1036\n\n23R5000\n34@5000\n56=1000@2000\n\n==================================\n\n\u101c\u1000\u103a\u1019\u1001\u1036\u1014\u102d\u102f\u1004\u103a\u101e\u1031\u102c \u1021\u1011\u1000\u103a\u1021\u1031\u102c\u1000\u103a\u1015\u102f\u1036\u1005\u1036\n\n\u274e \u1011\u100a\u1037\u103a\u104d \u1019\u101b\u101e\u1031\u102c\u1015\u102f\u1036\u1005\u1036\n\n12\n34\n56\n78\n5000\n\n12\n34\n56\n785000\n\n12\n34\n56\n78 5000\n\n12\n34\n56\n78R\n5000\n\n12\n34\n56\n78\nR5000\n\n\u2705 \u1011\u100a\u1037\u103a\u104d \u101b\u101e\u1031\u102c\u1015\u102f\u1036\u1005\u1036\n\n12\n34\n56\n78=5000\n\n12\n34\n56\n78=R5000\n\n12\n34\n56\n78R5000\n\n====================================\n\n\u1021\u1010\u102d\u1021\u1000\u103b \u1011\u100a\u1037\u103a\u101e\u103d\u1004\u103a\u1038\u1019\u103e \u101b\u1014\u102d\u1004\u103a\u1010\u1032\u1037\u1015\u102f\u1036\u1005\u1036\u1019\u103b\u102c\u1038\n\n- \u1015\u102b\u101d\u102b\n- \u1021\u1015\u102b\n- \u1021\u1000\u1015\u103a\n- \u1018\u101b\u102d\u1010\u103a\n- \u1014\u1000\u1039\u1001\u1010\u103a\n- \u1001\u103d\u1031 / \u1001\u103d\u1031\u1015\u1030\u1038\n- \u1011\u102d\u1015\u103a / \u1014\u1031\u102c\u1000\u103a\n- \u100a\u102e / \u1000\u102d\u102f / \u100a\u102e\u1000\u102d\u102f\n- \u1021\u1015\u1030\u1038\u1005\u102f\u1036\n- \u1005\u102f\u1036\u1015\u1030\u1038 / \u1019\u1015\u1030\u1038 / \u1005\u102f\u1036\u1005\u102f\u1036 / \u1019\u1019 / \u1005\u102f\u1036\u1019 / \u1019\u1005\u102f\u1036\n- \u1005\u102f\u1036\u101b\u103e\u1031\u1037\u1000\u1015\u103a / \u1005\u102f\u1036\u1014\u1031\u102c\u1000\u103a\u1000\u1015\u103a / \u1005\u102f\u1036\u101b\u103e\u1031\u1037\u1014\u1031\u102c\u1000\u103a\n- \u1019\u101b\u103e\u1031\u1037\u1000\u1015\u103a / \u1019\u1014\u1031\u102c\u1000\u103a\u1000\u1015\u103a / \u1019\u101b\u103e\u1031\u1037\u1014\u1031\u102c\u1000\u103a\n\n\u101a\u1001\u102f \u1015\u102f\u1036\u1005\u1036\u1010\u103d\u1031\u1021\u102c\u1038\u101c\u102f\u1036\u1038\u101e\u100a\u103a \" \u1000\u1031\u102c\u103a\u1015\u102e\u101a\u1030\u1011\u100a\u1037\u103a\u101b\u101e\u100a\u1037\u103a \u1015\u102f\u1036\u1005\u1036 \" \u1011\u1032\u1019\u103e\u102c \u1015\u103c\u1011\u102c\u1038\u101e\u100a\u1037\u103a\u1021\u1010\u102d\u102f\u1004\u103a\u1038 \u1021\u1010\u102d\u1000\u103b \u1011\u100a\u1037\u103a\u101e\u103d\u1004\u103a\u1038\u1019\u103e \u101b\u1015\u102b\u1019\u100a\u103a \u104b\n\n\n=======================================================================================================\n\n\u1021\u1010\u103d\u1032\u101c\u102d\u102f\u1000\u103a \u1015\u102f\u1036\u1005\u1036\u1010\u103d\u1031\u1011\u100a\u1037\u103a\u1019\u101b\u1015\u102b \n\n\u274e \u1011\u100a\u1037\u103a\u104d \u1019\u101b\u101e\u1031\u102c\u1015\u102f\u1036\u1005\u1036 \n\n23=500/56.78.90=R5000,\u1042\u1011\u102d\u1015\u103a7000\n\n\u101a\u1001\u102f\u101c\u102d\u102f \u1002\u100f\u1014\u103a\u1038\u1010\u103d\u1031\u1000\u102d\u102f \u1021\u1010\u103d\u1032\u101c\u102d\u102f\u1000\u103a\u1011\u100a\u1037\u103a\u1019\u101b\u1015\u102b \u104b\n\n\n\u2705 \u1011\u100a\u1037\u103a\u104d \u101b\u101e\u1031\u102c\u1015\u102f\u1036\u1005\u1036 \n\n23=500\n56.78.90=R5000\n\u1042\u1011\u102d\u1015\u103a7000\n\n\u1021\u1010\u103d\u1032\u101c\u102d\u102f\u1000\u103a\u1015\u102f\u1036\u1005\u1036\u1010\u103d\u1031\u1000\u102d\u102f \u1021\u1011\u1000\u103a\u1021\u1031\u102c\u1000\u103a \u1015\u103c\u1014\u103a\u1015\u103c\u1031\u102c\u1004\u103a\u1038\u104d \u1011\u100a\u1037\u103a\u1015\u1031\u1038\u101b\u1015\u102b\u1019\u101a\u103a \u104b"

        // Splits the text into blocks separated by lines of at least five '=' characters;
        // a block counts as a header when its first non-empty line is only Myanmar script and spaces.
        fun parsePatterns(text: String): List<PatternItem> {
            // Holds the collected blocks, each already trimmed; it can include empty strings,
            // which the second loop skips.
            val blocks = ArrayList<String>()
            // Gathers the lines of the block being built, joined with '\n', and is cleared at each
            // separator.
            val builder = StringBuilder()

            // The text is split on "\n" only. With "\r\n" line ends the '\r' would be removed by
            // trim() for the separator test, but it would stay in the lines stored in the builder.
            for (line in text.split("\n")) {
                val trimmed = line.trim()
                // matches requires the whole trimmed line to be '=' characters, so lines such as
                // "12=1000" or "=5000" are never separators.
                val isEquals = trimmed.matches(Regex("^=+$"))
                // Length is checked on the trimmed line: "=====" (5) splits, while "====" (4)
                // falls to the else branch and is kept as content. A separator met while the
                // builder is empty, such as two separators in a row or one at the very start, adds
                // nothing, so that case never yields an empty block.
                if (isEquals && trimmed.length >= 5) {
                    if (builder.isNotEmpty()) {
                        val block = builder.toString()
                        // Only the block as a whole is trimmed; blank lines inside it and each
                        // inner line's own indentation are kept. A block made only of space-filled
                        // lines trims to "" and is still added here, to be dropped by the isBlank
                        // check below.
                        blocks.add(block.trim())
                        builder.clear()
                    }
                } else {
                    // The newline is added only once the builder holds text, so leading empty
                    // lines vanish. For example, the lines "", "", "12=1000" build "12=1000" with
                    // no leading newline. A first line of spaces, however, makes the builder
                    // non-empty, and later lines are then joined normally.
                    if (builder.isNotEmpty()) builder.append("\n")
                    builder.append(line)
                }
            }

            // Flushes the text after the last separator; without this the final block would be
            // lost whenever the text does not end in a separator line. If the text does end in
            // one, the builder is empty here and nothing is added.
            if (builder.isNotEmpty()) {
                val last = builder.toString()
                blocks.add(last.trim())
            }

            // Receives one PatternItem per non-blank block, in the order the blocks appear in the
            // text.
            val result = ArrayList<PatternItem>()
            for (block in blocks) {
                // Skips blocks that trimmed to empty, so every PatternItem has some visible text.
                if (block.isBlank()) continue
                // Keeps the block's non-blank lines in their original order and untrimmed; only
                // the first of them is used.
                val rawLines = ArrayList<String>()
                for (part in block.split("\n")) {
                    if (part.trim().isNotEmpty()) rawLines.add(part)
                }
                // This can be null only for a block with no non-blank line, which the isBlank
                // check has already excluded. Because the block was trimmed, this line has no
                // leading whitespace but may keep trailing spaces, which the regex accepts.
                val firstLine = rawLines.firstOrNull()
                // Every character of the line must lie in U+1000–U+109F (the Myanmar Unicode
                // block, which includes Myanmar digits) or be whitespace. A single ASCII digit,
                // Latin letter or symbol makes it false: "12=1000" is not a header, nor is a line
                // that begins with "R " followed by Myanmar words. A line of only Myanmar digits
                // does count as a header.
                val isHeader = firstLine != null && firstLine.matches(Regex("^[\\u1000-\\u109F\\s]+$"))
                // The full block, header line included, goes into the item; the first line is not
                // removed when isHeader is true.
                result.add(PatternItem(block, isHeader))
            }
            return result
        }

        // Each call runs the parser over the whole literal.
        val firstPatterns = parsePatterns(firstPatternText)
        val secondPatterns = parsePatterns(secondPatternText)
        // The adapter receives this activity and both lists in a fixed order: the first text's
        // items, then the second's.
        val adapter = PatternPagerAdapter(this, firstPatterns, secondPatterns)

        // This must happen before the mediator below, because TabLayoutMediator.attach() throws
        // IllegalStateException when the ViewPager2 has no adapter.
        viewPager.adapter = adapter
        // attach() creates one tab per adapter item and keeps tab selection and page scrolling in
        // sync. TabTextStrategy is passed as the mediator's tab configuration strategy, which sets
        // up each tab as it is created.
        TabLayoutMediator(tabLayout, viewPager, TabTextStrategy(2)).attach()
    }
}
