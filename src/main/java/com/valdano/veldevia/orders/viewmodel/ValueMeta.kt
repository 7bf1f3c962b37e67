package com.valdano.veldevia.orders.viewmodel

/** What is known about one selectable value, logged with the value chosen. */
class ValueMeta
