// The Parse server the app talks to (see res/values/parse.xml for the app's side of these settings).
const express = require('express');
const { ParseServer } = require('parse-server');
const FSFilesAdapter = require('@parse/fs-files-adapter');

const port = Number(process.env.PARSE_PORT || 1337);
const server = new ParseServer({
  databaseURI: process.env.PARSE_DATABASE_URI || 'postgres://parse:parse@127.0.0.1:5432/parse',
  appId: 'sheikogold',
  clientKey: 'sheikogold-client',
  masterKey: 'sheikogold-master',
  serverURL: `http://localhost:${port}/parse`,
  // files (the backups) on this machine's disk: the default adapter needs MongoDB
  filesAdapter: new FSFilesAdapter({ filesSubDirectory: 'files' }),
  fileUpload: { enableForAuthenticatedUser: true },
  // the app creates its own classes (UserFeedback, Purchases, ExSummary, VelocityData) on first save
  allowClientClassCreation: true,
});

server.start().then(() => {
  const app = express();
  app.use('/parse', server.app);
  app.listen(port, '127.0.0.1', () => console.log(`parse-server on ${port}`));
});
