/*
 * OnboardingFinishedFragment shows the closing onboarding banner. onCreateView inflates the
 * layout, and onViewCreated then wires the toolbar's close icon and the "Got It" button. Both
 * controls end the hosting activity and do nothing else.
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.l_2
import com.guardian.editions.R

class OnboardingFinishedFragment : l_2() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false keeps the inflater from adding the view to container, because the returned
        // view is attached by the caller.
        val view = inflater.inflate(R.layout.onboarding_finished_banner, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.apply {
            val toolbar = findViewById<Toolbar>(R.id.toolbar)

            // Set up close button
            toolbar.setNavigationIcon(R.drawable.ic_close)
            // activity is null when nothing hosts this, and the safe call then makes the click do
            // nothing.
            toolbar.setNavigationOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    activity?.finish() // Close the activity
                }
            })

            // Set up "Got It" button
            findViewById<Button>(R.id.got_it_button).setOnClickListener(object : View.OnClickListener {
                // Does the same as the close icon, so the user leaves the same way whichever
                // control they use.
                override fun onClick(v: View?) {
                    // Handle "Got It" button click
                    activity?.finish() // Navigate away from the banner
                }
            })
        }
    }
}
