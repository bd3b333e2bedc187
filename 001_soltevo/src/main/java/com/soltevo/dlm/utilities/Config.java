package com.soltevo.dlm.utilities;

public class Config {
	ConfigEnumInterface configEnum;
	Object value;

	
	public Config(ConfigEnumInterface configEnum){
		this.configEnum = configEnum;
	}

	/**
	 * Only an exact class match is stored as is; a subclass of the configured type is neither
	 * stored nor converted.
	 */
	public void setValue(Object value) {
		// normally the object value should be string 
		// however in case we received the configured type instead there should be no constraint
		// to stipulate the actual class type.  However, if class is neither 
		// the configured type nor string, we can't really know how to parse it..
		if (value.getClass()==this.configEnum.getType()){
			this.value = value;
		}
		// if the value is String we know what to do - other will throw runtime exception.
		else if (value instanceof String){
			this.value = this.configEnum.convertString2Object((String)value);
		} else {
			throw new RuntimeException("Unsupported configuration type " + value.getClass().getName());
		}
	}

	/**
	 * An unset value falls back to the enum default on every read; the default is never cached.
	 */
	public Object getValue() {
		if (value==null) {
			return this.configEnum.getDefaultValue();
		} else
		return value;
	}

	public String getName() {
		return this.configEnum.getName();
	}
}
