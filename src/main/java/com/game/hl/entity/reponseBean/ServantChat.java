package com.game.hl.entity.reponseBean;

/**
 * A chat of a servant: the element type of MesUser.servantChatList; nothing reads its fields yet.
 */
public class ServantChat {
}
