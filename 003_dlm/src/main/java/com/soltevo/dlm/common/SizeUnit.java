/*
 * Names byte size units with multipliers in bytes and converts counts by multiplying to bytes,
 * then dividing.
 */
package com.soltevo.dlm.common;

import com.soltevo.dlm.process.common.specs.xmlbeans.UnitType;

public enum SizeUnit {
  B(1), K(1024), M(1024<<10), G(1024<<20);

  private int multiplier;

  SizeUnit(int multiplier) {
    this.multiplier = multiplier;
  }

  public static long convert(long number, SizeUnit from, SizeUnit to) {
    // Integer division truncates: convert(1500, B, K) is 1, while convert(3, M, K) is 3072.
    return (number*from.multiplier)/to.multiplier;
  }
  
  public static SizeUnit fromEnum(UnitType.Enum unit) {
	  
	  // Only the first character decides; any other letter yields null.
	  switch (unit.toString().charAt(0)){
	  case 'B' : {
		  return B;
	  }
	  case 'G' : {
		  return G;
	  }
	  case 'K' : {
		  return K;
	  }
	  case 'M' : {
		  return M;
	  } 
	  default: {
		  return null;
	  }
	  
	  }
    
  }
}
