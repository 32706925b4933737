/*
 * Shows a two-button exit prompt whose buttons differ only in how much they finish.
 */
package apputilitystudio.videodownlaoder;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Asks whether to leave: yes closes the app, no returns to the home screen below.
 */
public class ExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity ends this activity and every activity below it in the task with
                // the same affinity, not just this screen.
                finishAffinity();
            }
        });

        findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends only this activity, so whatever started it comes back into view.
                finish();
            }
        });
    }
}
