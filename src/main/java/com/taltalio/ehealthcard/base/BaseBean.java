package com.taltalio.ehealthcard.base;

import java.io.Serializable;

/**
 * 基础实体类，提供序列化
 */
public class BaseBean implements Serializable
{
}
