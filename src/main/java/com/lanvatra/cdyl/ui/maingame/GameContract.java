/*
 * Declares the empty view, presenter and model types that connect the game screen's fragment,
 * presenter and model.
 */
package com.lanvatra.cdyl.ui.maingame;

import com.lanvatra.cdyl.base.BasePresenter;
import com.lanvatra.cdyl.base.IBaseModel;
import com.lanvatra.cdyl.base.IBaseView;

public interface GameContract
{
    interface IView extends IBaseView
    {

    }

    abstract class AbstractPresenter extends BasePresenter<IModel, IView>
    {

    }

    interface IModel extends IBaseModel
    {

    }
}
