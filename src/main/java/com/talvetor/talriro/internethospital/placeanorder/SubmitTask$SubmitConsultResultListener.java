/*
 * Callbacks SubmitTask uses to report the parsed result or the exception.
 */
package com.talvetor.talriro.internethospital.placeanorder;

public interface SubmitTask$SubmitConsultResultListener
{
    void onSubmitSuccess(SubmitConsultResultEntity result);
    void onSubmitFailed(Exception e);
}
