// Stand-in for AndroidX AppCompat's AppCompatActivity (androidx.appcompat.app), written from the app's calls.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    public AppCompatActivity() { }

    public boolean supportRequestWindowFeature(int featureId) { return requestWindowFeature(featureId); }
}
