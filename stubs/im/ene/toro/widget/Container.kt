// Stand-in for Toro's Container (not served): a plain RecyclerView, without video playback.
package im.ene.toro.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class Container(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs)
