/*
 * Relays each submit callback to every listener in SendManager.submitSuccessListeners, in
 * registration order. A single instance serves all tasks, so each listener hears about every send.
 * A listener must not register or remove listeners inside a callback, because changing an
 * ArrayList while iterating it throws ConcurrentModificationException.
 */
package com.talvetor.talriro.consult.after.followupvisit;

final class SubmitEventDispatcher implements SubmitMessageTask.SubmitSuccessEvent {
        @Override
        public void onSubmitStart() {
            for (SubmitMessageTask.SubmitSuccessEvent listener : SendManager.submitSuccessListeners) {
                listener.onSubmitStart();
            }
        }

        @Override
        public void onSubmitSuccess() {
            for (SubmitMessageTask.SubmitSuccessEvent listener : SendManager.submitSuccessListeners) {
                listener.onSubmitSuccess();
            }
        }

        @Override
        public void onSubmitFailed(Exception e) {
            for (SubmitMessageTask.SubmitSuccessEvent listener : SendManager.submitSuccessListeners) {
                listener.onSubmitFailed(e);
            }
        }
    }
