/*
 * Plays a video fetched from Firebase Storage in landscape, with a skip button that restores
 * portrait and tells the hosting activity. newInstance stores the storage path in the arguments,
 * onCreateView reads it and takes the activity as the delegate, and onViewCreated turns the path
 * into a download URI, starting playback only once that lookup succeeds.
 */
package com.raltarix.pea.ui.levels.video

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.MediaController
import android.widget.TextView
import android.widget.VideoView
import androidx.fragment.app.Fragment
import com.raltarix.pea.R
import com.raltarix.pea.listeners.IVideoFragmentDelegate
import com.google.firebase.storage.FirebaseStorage

class VideoFragment : Fragment() {

    private var rootView: View? = null
    private var delegate: IVideoFragmentDelegate? = null
    private var url: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = layoutInflater.inflate(R.layout.fragment_video, container, false)
        // The argument must be present, so the fragment has to be built through newInstance; a
        // missing value makes the String cast throw.
        url = requireArguments().getSerializable("videoUrl") as String
        // The cast throws if the host activity does not implement IVideoFragmentDelegate.
        delegate = activity as IVideoFragmentDelegate?
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val myVideo: VideoView = view.findViewById(R.id.myVideo)
        val mediaController = MediaController(context)
		val storage = FirebaseStorage.getInstance()
        val pathReference = storage.reference.child(url)

        mediaController.setAnchorView(myVideo)
        myVideo.setMediaController(mediaController)

		// Playback starts only after the URI lookup succeeds; no failure listener is attached, so
		// on failure the view stays empty.
		pathReference.downloadUrl.addOnSuccessListener {
			myVideo.setVideoURI(it)
			myVideo.start()
		}

		requireView().findViewById<TextView>(R.id.skip_button).setOnClickListener {
            // Orientation is set back to portrait before the delegate runs, so the next screen is
            // not left in landscape.
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            delegate?.userDidSkipVideo()
        }
    }

    companion object {
        fun newInstance(videoUrl: String) = VideoFragment().apply {
            arguments = Bundle().apply {
                putSerializable("videoUrl", videoUrl)
            }
        }
    }
}
