package com.game.hl.entity.reponseBean;

import com.orm.annotation.Table;

/**
 * A VIP question; option is the JSON array of its answers. Its columns are Issue's, in a table of its own.
 */
@Table(name = "IssueVip")
public class IssueVip extends Issue {
}
