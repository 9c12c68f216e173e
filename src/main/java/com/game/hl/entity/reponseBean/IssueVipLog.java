package com.game.hl.entity.reponseBean;

import com.orm.annotation.Table;

/**
 * A VIP question already asked between mineid and uid. Its columns are IssueLog's, in a table of its own.
 */
@Table(name = "IssueVipLog")
public class IssueVipLog extends IssueLog {
}
