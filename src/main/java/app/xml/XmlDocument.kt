package app.xml

typealias XmlDocument = xml.XmlDocument
