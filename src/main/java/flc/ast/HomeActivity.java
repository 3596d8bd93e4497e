/*
 * Hosts the app's three main screens as fragments in one container and switches between them from
 * three bottom-bar tabs. Tab index i pairs tabs[i] with fragments[i]. showTab adds a fragment the
 * first time it is shown, under tag "tab"+i, and afterwards only shows or hides it, so a hidden
 * fragment keeps its views and state. onCreate looks fragments up by those tags before creating
 * new ones, so a re-created activity reuses the restored instances instead of adding duplicates.
 */
package flc.ast;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import flc.ast.fragment.Fragment2;
import flc.ast.fragment.Fragment3;
import flc.ast.fragment.HomeFragment;

/**
 * The main screen: three tabs (record, recordings, tools) switched with the bottom bar.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Indexed like tabs and fully filled in onCreate before the first showTab call, which relies
     * on every slot being non-null.
     */
    private final Fragment[] fragments = new Fragment[3];
    private final TextView[] tabs = new TextView[3];
    /**
     * Index of the shown tab; -1 means none yet, so the first showTab call always builds a
     * transaction.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        tabs[0] = findViewById(R.id.tv_tab_home);
        tabs[1] = findViewById(R.id.tv_tab_history);
        tabs[2] = findViewById(R.id.tv_tab_tools);
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < 3; i++) {
            tabs[i].setOnClickListener(this);
            // After a re-creation the fragment manager already holds the tabs' fragments.
            fragments[i] = fm.findFragmentByTag("tab" + i);
        }
        if (fragments[0] == null) {
            fragments[0] = new HomeFragment();
        }
        if (fragments[1] == null) {
            fragments[1] = new Fragment2();
        }
        if (fragments[2] == null) {
            fragments[2] = new Fragment3();
        }
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view by identity against the three tabs; any other view changes
        // nothing.
        for (int i = 0; i < 3; i++) {
            if (tabs[i] == v) {
                showTab(i);
            }
        }
    }

    public void goToHomeFragment() {
        showTab(0);
    }

    private void showTab(int index) {
        // Re-selecting the shown tab returns early, so no empty transaction is committed.
        if (index == current) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < 3; i++) {
            tabs[i].setSelected(i == index);
            if (i == index) {
                if (fragments[i].isAdded()) {
                    ft.show(fragments[i]);
                } else {
                    // This tag is the one onCreate passes to findFragmentByTag.
                    ft.add(R.id.fl_home_container, fragments[i], "tab" + i);
                }
            } else if (fragments[i].isAdded()) {
                ft.hide(fragments[i]);
            }
        }
        ft.commit();
        // Recorded only after the transaction is committed, so the early return above compares
        // against the tab actually requested last.
        current = index;
    }
}
