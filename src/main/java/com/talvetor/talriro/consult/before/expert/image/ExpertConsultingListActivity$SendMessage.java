/*
 * An empty package-private implementation of SendMessageTask.ISendMessage that declares no members
 * of its own.
 */
package com.talvetor.talriro.consult.before.expert.image;

import com.talvetor.talriro.consult.before.alldepartment.image.SendMessageTask;

class ExpertConsultingListActivity$SendMessage
  implements SendMessageTask.ISendMessage
{
}
