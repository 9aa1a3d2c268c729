/*
 * Shows the training dashboard as a fragment and passes level taps on to the hosting activity.
 * onCreateView builds the presenter around the host, which must implement BaseView, and builds the
 * adapter around that presenter. onViewCreated then attaches the adapter to the list. onResume
 * rebuilds the rows, which registers the remote unlock listener again, and onPause detaches that
 * listener.
 */
package com.raltarix.pea.ui.training

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raltarix.pea.R
import com.raltarix.pea.common.Router
import com.raltarix.pea.listeners.BaseView
import com.raltarix.pea.ui.training.recycler.DashboardAdapter

class DashboardFragment : Fragment() {

    private var rootView: View? = null
    private var navigationListener: BaseView? = null
    private var dashboardList: RecyclerView? = null
    private var presenter: DashboardPresenter? = null
    private var adapter: DashboardAdapter? = null

    companion object {
        fun newInstance(): DashboardFragment {
            return DashboardFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        rootView = layoutInflater.inflate(R.layout.dashboard_fragment, container, false)
        // An activity that does not implement BaseView fails this cast, and a null activity fails
        // at the !! on the next call.
        navigationListener = activity as BaseView?

        presenter = DashboardPresenter(navigationListener!!)
        // The adapter is built here, before the view exists, so its constructor already reads the
        // level table and may register the remote listener.
        adapter = DashboardAdapter(requireActivity(), requireActivity().supportFragmentManager, presenter!!)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dashboardList = rootView?.findViewById(R.id.dashboardListView)
        dashboardList?.layoutManager = LinearLayoutManager(activity)
        dashboardList?.itemAnimator = DefaultItemAnimator()
        dashboardList?.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // The rows are read again from the local table, so a level unlocked while another screen
        // was open shows up on return.
        adapter!!.reloadData(requireContext())
    }

    override fun onPause() {
        super.onPause()
        // onResume attaches the remote listener again.
        adapter!!.removeUnlockLevelListener()
    }

    /**
     * The builder wraps a new DashboardFragment, not this instance.
     */
    fun route(): Router.FragmentTransactionBuilder {
        return Router.FragmentTransactionBuilder(DashboardFragment())
    }

}
