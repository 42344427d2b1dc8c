package com.brarodex.app.jttxl.common;

import com.google.gson.reflect.TypeToken;

import java.util.List;

// Gson 反序列化 List 用的类型标记
class ListTypeToken extends TypeToken<List> {

}
