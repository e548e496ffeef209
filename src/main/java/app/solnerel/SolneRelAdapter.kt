/*
 * Binds SolneRel items into list rows through the base list adapter. Each row loads img1 into a
 * rounded-corner image with an enqueued image request and shows the title and time. Tapping a row
 * starts SolneRelActivity and passes the item, serialized by toJson, as a string extra. The click
 * listener hands the adapter itself to the companion's openTimer, which uses it only to reach the
 * context for building and starting the intent.
 */
package app.solnerel

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseListAdapter
import imagerequest.ImageRequest
import imageloader.ImageLoaders
import imagetransform.RoundedCorners
import databinding.ItemSolneRelBinding as ActivityHolder2
import strings.StringDecoder
import com.app.mobile.ui.core.R
import com.dalravik.player.mob.ui.solnerel.SolneRelActivity

class SolneRelAdapter(context: Context) :
    BaseListAdapter<SolneRel, ActivityHolder2>(context) {

    override fun inflateBinding(parent: ViewGroup, viewType: Int): ActivityHolder2 {
        return ActivityHolder2.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindItem(
        viewBinding: ActivityHolder2,
        data: SolneRel
    ) {
        val imageView = viewBinding.image1
        val imageLoader = ImageLoaders.get(imageView.context)
        val builder = ImageRequest.Builder(imageView.context)
        builder.data = data?.img1
        val request = builder.target(imageView)
        // 四个角使用相同的圆角半径
        val radius = context.resources.getDimension(R.dimen.corner_radius)
        request.transformations(RoundedCorners(radius, radius, radius, radius))
        // The image loads asynchronously, so the title and time below are set without waiting for
        // it.
        imageLoader.enqueue(request.build())
        viewBinding.titleView.setText(data?.title)
        viewBinding.timeView.setText(data?.time)

        viewBinding.root.setOnClickListener(View.OnClickListener { openTimer(this, data,it) })
    }

    companion object {

        private fun openTimer(activity: SolneRelAdapter, data: SolneRel?, view: View){

            val intent = Intent(activity.context, SolneRelActivity::class.java)
            // The extra holds the JSON text from toJson, which parseSolneRel can turn back into a
            // SolneRel on the receiving side.
            intent.putExtra(StringDecoder.decode("",""), data?.toJson().toString())
            activity.context.startActivity(intent)
        }


    }
}
