package app.article.actions2;

import brivatia.BaseFragment2;

/**
 * The part of an article screen that the comments prompt navigates from: the screen hosting the
 * article.
 */
public interface CommentsBarController {
    BaseFragment2 getHostView();
}
