/*
 * Implements SendMessageTask.ISendMessage and declares no members of its own.
 */
package com.talvetor.talriro.consult.before.expert.image;

import com.talvetor.talriro.consult.before.alldepartment.image.SendMessageTask;

class ExpertConsultingListFragment$SendMessage implements SendMessageTask.ISendMessage
{
}
