<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE helpset PUBLIC "-//Sun Microsystems Inc.//DTD JavaHelp HelpSet Version 2.0//EN"
  "http://java.sun.com/products/javahelp/helpset_2_0.dtd">
<!-- The help set the GUI loads (GUIConfigManager help.helpSetName, SMOHelpSet). The home ID is the
     default of help.topic.home; every other ID is reached from properties/smogui.config. -->
<helpset version="2.0">
  <title>Help</title>
  <maps>
    <homeID>GUID-D066C3A3-A283-4F01-94BF-73299FBD4F2F</homeID>
    <mapref location="help/map.jhm"/>
  </maps>
  <view>
    <name>TOC</name>
    <label>Contents</label>
    <type>javax.help.TOCView</type>
    <data>help/toc.xml</data>
  </view>
</helpset>
