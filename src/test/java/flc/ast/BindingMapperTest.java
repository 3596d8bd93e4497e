package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.test.core.app.ApplicationProvider;

import com.valtaza.screenshot.databinding.ActivitySstDefShowRetBindingImpl;

import flc.ast.databinding.ActivityVideoTextBinding;
import flc.ast.databinding.ItemSetBindingImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * DataBindingUtil resolves each data-bound layout through the app's mapper chain to its BindingImpl,
 * with every view field found in the inflated layout.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingMapperTest {

    private final LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
            ApplicationProvider.<Context>getApplicationContext(), R.style.AppTheme));

    @Test
    public void everyAppLayoutBindsToItsImplWithAllViews() throws Exception {
        for (Map.Entry<String, Integer> entry : DataBinderMapperImpl.layoutIdMap.entrySet()) {
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, entry.getValue(), null, false);
            String name = entry.getKey().substring("layout/".length(), entry.getKey().length() - 2);
            StringBuilder impl = new StringBuilder();
            for (String part : name.split("_")) {
                impl.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            // each layout gets its own binding class, named after it
            assertTrue(name, binding.getClass().getSimpleName().startsWith(impl + "Binding"));
            for (Field field : binding.getClass().getFields()) {
                if (View.class.isAssignableFrom(field.getType())) {
                    assertNotNull(name + "." + field.getName(), field.get(binding));
                }
            }
        }
    }

    @Test
    public void clickListenerReachesTheIdsTheScreenSwitchesOn() {
        ActivityVideoTextBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.activity_video_text, null, false);
        List<Integer> clicked = new ArrayList<>();
        binding.setClickListener(v -> clicked.add(v.getId()));
        binding.executePendingBindings();
        binding.backIcon.performClick();
        binding.playIcon.performClick();
        binding.saveIcon.performClick();
        binding.textColorIcon.performClick();
        // the literals VideoTextActivity.onClickCallback compares with
        assertEquals(Arrays.asList(2131296733, 2131296757, 2131296764, 2131296775), clicked);
    }

    @Test
    public void captureLibraryAndRowLayoutsResolveByTag() {
        ViewDataBinding ret = DataBindingUtil.inflate(inflater,
                com.valtaza.screenshot.R.layout.activity_sst_def_show_ret, null, false);
        assertNotNull(((ActivitySstDefShowRetBindingImpl) ret).ivRet);
        // BRVAH's holder binds an already inflated row through its root tag
        View row = inflater.inflate(R.layout.item_set, null, false);
        ItemSetBindingImpl item = DataBindingUtil.bind(row);
        assertEquals(R.id.tv_set_select, item.textView.getId());
        assertEquals(R.id.iv_select_set, item.imageView.getId());
    }
}
