/*
 * Tree object that also exposes a name, a parameter type descriptor and an access type.
 */
package com.velretec.om.model.interfaces;

import com.velretec.om.model.ParamTypeDescriptor;
import com.velretec.om.model.types.AccessTypes;

public interface IFeature extends ISpecificTreeObject
{
  @Override
  String getName();
  ParamTypeDescriptor getType();
  AccessTypes getAccessType();
}
