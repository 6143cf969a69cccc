/*
 * A package-private class that implements SendMessageTask.ISendMessage and declares no members.
 */
package com.talvetor.talriro.consult.before.alldepartment.image;

class BeforeConsultingListActivity$SendMessage implements SendMessageTask.ISendMessage {
}
