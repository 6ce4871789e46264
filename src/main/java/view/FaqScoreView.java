package view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;

/**
 * Rating of an FAQ answer (AnswerActivity, driven by FaqScorePresenter).
 */
public interface FaqScoreView extends MvpView {
}
