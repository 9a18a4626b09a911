package com.vellelor.app.model;

import org.xutils.db.annotation.Table;

/**
 * 记账表
 */
@Table(name = "bookkeeping")
public class Bookkeeping {


}
