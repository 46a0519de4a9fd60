/*
 * Small Fragment, View and LiveData helpers that the screens share: typed fragment arguments, dp
 * conversion, null-skipping observation, an inserted toolbar and a simple text list.
 */
package com.sollezo.core.extensions

import android.view.*
import android.widget.*
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.*
import com.sollezo.core.R
import kotlin.properties.ReadOnlyProperty

/**
 * Merges into any existing arguments Bundle, so a pair whose key is already present overwrites the
 * earlier value.
 */
fun <T : Fragment> T.withArguments(vararg pairs: Pair<String, Any?>): T = apply {
    arguments = (arguments ?: bundleOf()).apply { putAll(bundleOf(*pairs)) }
}

/**
 * Reads the Bundle on every access, and requireArguments throws if the fragment has none; the cast
 * is unchecked, so a wrong type or a missing key only fails where the value is used.
 */
fun <T> argument(key: String) = ReadOnlyProperty<Fragment, T> { fragment, _ ->
    fragment.requireArguments().get(key) as T
}

/**
 * Truncates toward zero; for example, 10 dp at density 1.5 gives 15 px, and 0.5 dp at density 1.5
 * gives 0 px.
 */
fun View.dp_i(dp: Float) = (dp * resources.displayMetrics.density).toInt()

/**
 * Null emissions are dropped, so f only ever sees non-null values.
 */
fun <T> LiveData<T>.nonNullObserve(owner: LifecycleOwner, f: (T) -> Unit) = observe(owner) { it?.let(f) }

/**
 * Inserts the toolbar at index 0 of the fragment's root, so the root must be a ViewGroup; each
 * call adds another toolbar.
 */
fun Fragment.showToolbar(title: String, closesActivity: Boolean = false) = (requireView() as ViewGroup).addView(
    Toolbar(requireContext()).also {
        it.title = title
        it.setBackgroundResource(R.color.bm_colorPrimary)
        // With closesActivity, an always-visible "Cerrar" item finishes the host activity.
        if (closesActivity) it.menu.add("Cerrar").setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
            .setOnMenuItemClickListener { requireActivity().finish(); true }
    }, 0
)

/**
 * Each emission replaces the whole adapter on the ListView with id list, which the layout must
 * contain.
 */
fun <T> Fragment.showRows(items: LiveData<List<T>>, row: (T) -> String) = items.nonNullObserve(viewLifecycleOwner) {
    requireView().findViewById<ListView>(R.id.list).adapter =
        ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, it.map(row))
}
