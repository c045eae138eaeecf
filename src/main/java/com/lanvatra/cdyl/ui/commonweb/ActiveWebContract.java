/*
 * Declares an empty model, view and presenter contract; each nested type only extends its base
 * type and adds no methods.
 */
package com.lanvatra.cdyl.ui.commonweb;

import com.lanvatra.cdyl.base.BasePresenter;
import com.lanvatra.cdyl.base.IBaseModel;
import com.lanvatra.cdyl.base.IBaseView;

public interface ActiveWebContract {

    interface IModel extends IBaseModel {

    }

    interface IView extends IBaseView {

    }

    abstract class AbstractPresenter extends BasePresenter<IModel, IView> {

    }
}
