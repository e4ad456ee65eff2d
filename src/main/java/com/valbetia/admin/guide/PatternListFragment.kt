/*
 * Shows PatternItem entries from the fragment arguments as a scrolling list: onCreateView inflates
 * the layout, then onViewCreated reads the "patterns" list and gives it to a
 * CommissionPatternAdapter.
 */
package com.valbetia.admin.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.kyawminaung3d.R

import unnamed.CommissionPatternAdapter

class PatternListFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_pattern_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no arguments or no "patterns" entry, an empty list is shown instead of failing.
        val patterns = arguments?.getParcelableArrayList<PatternItem>("patterns") ?: emptyList()

        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = CommissionPatternAdapter(patterns)
    }
}
