package com.game.hl.entity.reponseBean;

/**
 * A chat of a user: the element type of MesUser.chatList; nothing reads its fields yet.
 */
public class UserChat {
}
