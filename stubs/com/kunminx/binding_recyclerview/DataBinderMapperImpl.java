/* Stand-in for a library's generated data-binding mapper (not served): it knows no layouts. */
package com.kunminx.binding_recyclerview;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
