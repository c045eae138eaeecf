/*
 * Checks how BaseMvpActivity builds its presenter from the type arguments a subclass declares. A
 * subclass that names TestPresenter and TestModel gets a presenter holding a TestModel instance,
 * with the activity itself as its view. A raw subclass gets no presenter. Both reuse an existing
 * layout so that setup can inflate a view.
 */
package com.lanvatra.cdyl.base;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lanvatra.cdyl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseMvpActivityTest {

    public static class TestModel implements IBaseModel {
    }

    public static class TestPresenter extends BasePresenter<TestModel, IBaseView> {
    }

    public static class TestActivity extends BaseMvpActivity<TestPresenter, TestModel> implements IBaseView {
        @Override
        protected int getLayoutResID() {
            return R.layout.layout_action_bar;
        }
    }

    /**
     * Extending the raw type leaves no type arguments to read, which is the case the second test
     * covers.
     */
    public static class RawActivity extends BaseMvpActivity {
        @Override
        protected int getLayoutResID() {
            return R.layout.layout_action_bar;
        }
    }

    @Test
    public void presenterGetsModelAndView() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();

        assertTrue(activity.mPresenter.mModel instanceof TestModel);
        // assertSame checks identity: the view must be the very activity instance built above.
        assertSame(activity, activity.mPresenter.mView);
    }

    @Test
    public void rawSubclassLeavesPresenterNull() {
        RawActivity activity = Robolectric.buildActivity(RawActivity.class).setup().get();

        assertNull(activity.mPresenter);
    }
}
