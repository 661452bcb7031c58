package app.contents

import app.library3.Issue

/**
 * What the table-of-contents popup shows: the sections, date and masthead of this issue.
 */
class MenuItemActions(val issue: Issue)
