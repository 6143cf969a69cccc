/*
 * Holds one PAY_STATUS row: a nullable Long key, two text values and an Integer, each null when
 * its column is NULL.
 */
package com.talvetor.talriro.dao;

/**
 * Entity mapped to table PAY_STATUS.
 */
public class PayStatus {

    private Long id;
    /**
     * Underscore-prefixed fields map to columns with the same leading underscore, e.g. _orderId to
     * _ORDER_ID, as PayStatusDao defines.
     */
    private String _orderId;
    private String _orderType;
    /**
     * Boxed so a NULL _ORDER_STATUE stays null instead of becoming 0.
     */
    private Integer _orderStatue;

    public PayStatus() {
    }

    public PayStatus(Long id) {
        this.id = id;
    }

    /**
     * Argument order follows the column order that PayStatusDao.readEntity reads positionally.
     */
    public PayStatus(Long id, String _orderId, String _orderType, Integer _orderStatue) {
        this.id = id;
        this._orderId = _orderId;
        this._orderType = _orderType;
        this._orderStatue = _orderStatue;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String get_orderId() {
        return _orderId;
    }

    public void set_orderId(String _orderId) {
        this._orderId = _orderId;
    }

    public String get_orderType() {
        return _orderType;
    }

    public void set_orderType(String _orderType) {
        this._orderType = _orderType;
    }

    public Integer get_orderStatue() {
        return _orderStatue;
    }

    public void set_orderStatue(Integer _orderStatue) {
        this._orderStatue = _orderStatue;
    }
}
