// Stand-in for Toro's Container (Toro is not served): a plain RecyclerView, without video playback.
package im.ene.toro.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class Container @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs)
