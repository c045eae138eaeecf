/*
 * Declares the view, model and presenter types for the main screen, which add no members to the
 * base contracts.
 */
package com.lanvatra.cdyl.ui.main;

import com.lanvatra.cdyl.base.BasePresenter;
import com.lanvatra.cdyl.base.IBaseModel;
import com.lanvatra.cdyl.base.IBaseView;

public interface MainContract {
  interface IView extends IBaseView {
  }

  interface IModel extends IBaseModel {
  }

  abstract class AbstractPresenter extends BasePresenter<IModel, IView> {
  }
}
