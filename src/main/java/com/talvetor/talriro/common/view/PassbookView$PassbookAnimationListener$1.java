/*
 * Runs after a card animation ends: it lays the card out at its stored left and top using the
 * parent's current item height, then sets the parent's settled flag.
 */
package com.talvetor.talriro.common.view;

class PassbookView$PassbookAnimationListener$1
    implements Runnable
{

    final PassbookView$PassbookAnimationListener listener;

    PassbookView$PassbookAnimationListener$1(PassbookView$PassbookAnimationListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        listener.view.layout(listener.left, listener.top, listener.left + listener.view.getWidth(),
                listener.top + listener.passbookView.itemHeight);
        listener.passbookView.settled = true;
    }
}
